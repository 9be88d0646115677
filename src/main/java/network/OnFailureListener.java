package network;

public interface OnFailureListener {
    void onFailure(FailureException exception);
}
