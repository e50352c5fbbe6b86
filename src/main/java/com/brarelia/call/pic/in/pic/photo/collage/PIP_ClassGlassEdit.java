package com.brarelia.call.pic.in.pic.photo.collage;

/**
 * The picture-in-picture editor for the Glass frames: PIP_ClassALLEdit with the frame stored
 * under "glassviewglass" by PIP_ClassGlass, to which Back returns.
 */
public class PIP_ClassGlassEdit extends PIP_ClassALLEdit {

	public PIP_ClassGlassEdit() {
		picker = PIP_ClassGlass.class;
	}

	@Override
	void setFrameLayout() {
		// The key must be the one PIP_ClassGlass writes, or the chosen frame is not found.
		setFrameLayout("glassviewglass", R.layout.pipglass1, R.layout.pipglass2,
				R.layout.pipglass3, R.layout.pipglass4, R.layout.pipglass5,
				R.layout.pipglass6);
	}
}
