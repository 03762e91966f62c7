package com.lanverex;

/** A changed data item. */
public interface DataEvent {
}
