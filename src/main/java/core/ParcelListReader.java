/*
 * Static helpers that write list headers and boxed values into a Parcel and read items back into a
 * list. The writers return the list's iterator so the caller can write the elements after the
 * count. readItem returns the next index for the caller's loop. None of the helpers track the
 * parcel's position themselves.
 */
package core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Parcel helpers of the API models: list headers, boxed values and one item at a time.
 */
public final class ParcelListReader {

    public static int readItem(Parcelable.Creator creator,
            Parcel src, ArrayList dest, int startIndex, int itemSize)
    {
        // Reads one item from src; the returned index is plain startIndex plus itemSize, and src's
        // position is not consulted.
        dest.add(creator.createFromParcel(src));
        return startIndex + itemSize;
    }

    /**
     * Writes value and then the list size. The caller must write exactly that many elements, in
     * iterator order, so that a reader can rely on the count.
     */
    public static <T> Iterator<T> writeListHeader(Parcel parcel, int value, List<T> list) {
        // Example: value 7 and a list of three items writes 7, then 3, and the caller then writes
        // the three items.
        parcel.writeInt(value);
        parcel.writeInt(list.size());
        return list.iterator();
    }

    // Writes the list size to the parcel before the caller writes the items.
    public static <T> Iterator<T> writeSizeAndIterate(List<T> list, Parcel parcel) {
        parcel.writeInt(list.size());
        return list.iterator();
    }

    public static void writeIntPair(Parcel parcel, int a, Integer b)
    {
        parcel.writeInt(a);
        // Unboxing a null b throws NullPointerException after a has already been written.
        parcel.writeInt(b.intValue());
    }

    public static void writeFlag(Parcel dest, int flags, Boolean value)
    {
        // writeFlag(dest, 0, true) writes 0 and then 1; with false it writes 0 and then 0.
        dest.writeInt(flags);
        // Unboxing a null value throws NullPointerException after flags has already been written.
        dest.writeInt(value.booleanValue() ? 1 : 0);
    }
}
