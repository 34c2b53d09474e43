package unnamed;

/**
 * Items addressed by position, plus a current item and a recycle step.
 */
public abstract interface ItemHolder
{
  public abstract Object get(int position);

  public abstract DetailPage getCurrent();

  public abstract void recycle();

  public abstract void set(int position, DetailPage item);
}
