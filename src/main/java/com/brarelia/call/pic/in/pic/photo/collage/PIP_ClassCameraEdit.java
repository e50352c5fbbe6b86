package com.brarelia.call.pic.in.pic.photo.collage;

/**
 * The picture-in-picture editor for the Camera frames: PIP_ClassALLEdit with the frame stored
 * under "glassviewcamera" by PIP_ClassCamera, to which Back returns.
 */
public class PIP_ClassCameraEdit extends PIP_ClassALLEdit {

	public PIP_ClassCameraEdit() {
		picker = PIP_ClassCamera.class;
	}

	@Override
	void setFrameLayout() {
		// The key must be the one PIP_ClassCamera writes, or the chosen frame is not found.
		setFrameLayout("glassviewcamera", R.layout.pipcamera1, R.layout.pipcamera2,
				R.layout.pipcamera3, R.layout.pipcamera4, R.layout.pipcamera5,
				R.layout.pipcamera6);
	}
}
