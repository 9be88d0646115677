package network;

public interface OnSuccessListener {
    void onSuccess(Object response);
}
