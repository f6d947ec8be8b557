/*
 * Pairs an int image value with a text string; both are set once in the constructor and are only
 * read after that.
 */
package io.dcloud.creditquery.entity;

public class MyList {
    private int img;
    private String content;

    public MyList(int img, String content) {
        this.img = img;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
