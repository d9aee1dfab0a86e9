// Stand-in for the social platform library's share content: a title and a file to share.
package com.yy.socialplatformbase.data;

public class ShareData {
    public final String title;
    public final String filePath;

    public ShareData(String title, String filePath) {
        this.title = title;
        this.filePath = filePath;
    }
}
