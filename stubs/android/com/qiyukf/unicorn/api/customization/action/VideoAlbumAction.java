// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the panel action for picking a picture or video from the album.
package com.qiyukf.unicorn.api.customization.action;

public class VideoAlbumAction extends BaseAction {
    public VideoAlbumAction(int iconResId, String title) {
        super(iconResId, title);
    }
}
