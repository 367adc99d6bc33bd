package com.EvlaTix.Core.Widget.PopupWindow;

/** One row of a PopupMenu: its text (a string resource), its icon (-1 for none) and its id. */
public class ContentIcon {
	private final int stringID;
	private final int sourceID;
	private final int itemID;

	public ContentIcon(int stringID, int sourceID, int itemID) {
		this.stringID = stringID;
		this.sourceID = sourceID;
		this.itemID = itemID;
	}

	public int getStringID() {
		return stringID;
	}

	public int getSourceID() {
		return sourceID;
	}

	public int getItemID() {
		return itemID;
	}

	/** The rows take their text from the string resource, so none has a title of its own. */
	public String getTitle() {
		return null;
	}
}
