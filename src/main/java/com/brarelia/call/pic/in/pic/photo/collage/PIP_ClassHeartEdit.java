package com.brarelia.call.pic.in.pic.photo.collage;

/**
 * The picture-in-picture editor for the Heart frames: PIP_ClassALLEdit with the frame stored
 * under "glassviewheart" by PIP_ClassHeart, to which Back returns.
 */
public class PIP_ClassHeartEdit extends PIP_ClassALLEdit {

	public PIP_ClassHeartEdit() {
		picker = PIP_ClassHeart.class;
	}

	@Override
	void setFrameLayout() {
		// The key must be the one PIP_ClassHeart writes, or the chosen frame is not found.
		setFrameLayout("glassviewheart", R.layout.pipheart1, R.layout.pipheart2,
				R.layout.pipheart3, R.layout.pipheart4, R.layout.pipheart5,
				R.layout.pipheart6);
	}
}
