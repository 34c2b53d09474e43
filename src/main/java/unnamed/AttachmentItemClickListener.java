package unnamed;

public interface AttachmentItemClickListener {
    void onItemClick(int position);
}
