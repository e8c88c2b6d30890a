package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayList wrapper with helpers for typed lookup.
 *
 *   - containsType(class)  → true if any element is assignable to class
 *   - findType(class)      → the element of exactly that class, else null
 */
public final class TypedList
{
	public final ArrayList items;

	public TypedList(List list)
	{
		// Copies the list, so later changes to the caller's list are not seen here.
		this.items = new ArrayList<>(list);
	}

	/** True if any element in the list is assignable to {@code type}. */
	public final boolean containsType(Class type)
	{
		ArrayList items = this.items;
		// Every element must be a ListItem or the loop throws ClassCastException; a null element
		// throws at getClass.
		for (ListItem item : (ArrayList<ListItem>) items)
		{
			if (type.isAssignableFrom(item.getClass()))
				return true;
		}
		return false;
	}

	/** Returns the element whose runtime class is exactly {@code type}, or null. */
	public final ListItem findType(Class type)
	{
		ArrayList items = this.items;
		for (ListItem item : (ArrayList<ListItem>) items)
		{
			// Exact class match only: subclasses are skipped, unlike containsType.
			if (item.getClass() == type)
				return item;
		}
		return null;
	}
}
