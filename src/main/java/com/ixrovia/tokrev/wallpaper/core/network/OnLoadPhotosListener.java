/*
 * Callback for receiving a whole list of loaded photos in one call.
 */
package com.ixrovia.tokrev.wallpaper.core.network;

import com.ixrovia.tokrev.wallpaper.core.model.Photo;

import java.util.ArrayList;

public interface OnLoadPhotosListener {
	void OnLoadPhotosSuccess(ArrayList<Photo> photos);
}
