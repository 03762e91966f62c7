package o1;

/** A changed data item. */
public interface DataEvent {
}
