/*
 * Callback that receives the index of a tapped item.
 */
package com.elnorix.TigerWallpapersHD;

public interface OnItemClickListener {

    void onItemClick(int index);
}
