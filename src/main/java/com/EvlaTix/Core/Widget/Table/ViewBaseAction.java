package com.EvlaTix.Core.Widget.Table;

/** A drop-down panel of an ExpandTabView, told when it opens and closes. */
public interface ViewBaseAction {
	void show();

	void hide();
}
