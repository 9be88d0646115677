package styling

typealias StyledAttributes = androidx.appcompat.widget.TintTypedArray
