// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A video to play: its url (data), the texts the covers show, extras and the start position in ms.
 */
public class DataSource implements Serializable {
    private String data;
    private String title;
    private String tag;
    private HashMap<String, String> extra;
    private int startPos;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }
}
