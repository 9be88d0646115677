package stream;

/** An okio forwarding source. */
public abstract class ForwardingSource extends okio.ForwardingSource {
    public ForwardingSource(Source delegate) {
        super(delegate);
    }
}
