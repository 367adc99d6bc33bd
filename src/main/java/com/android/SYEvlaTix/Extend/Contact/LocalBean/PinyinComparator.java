/*
 * Orders SiteMemberDetail objects by sortLetters, putting "@" ahead of every other value and "#"
 * after every other value.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SiteMemberDetail>
{

	public int compare(SiteMemberDetail o1, SiteMemberDetail o2)
	{
		if (o1.getSortLetters().equals(o2.getSortLetters()))
		{
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#"))
		{
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@"))
		{
			return 1;
		} else
		{
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
