/*
 * One crop entry with id, name, count, a long grow_time and a type string.
 */
package com.aldevel.news.data.cropmango;

public class CropMangoBean {
    public String id;
    public String name;
    public int nums;
    public long grow_time;
    public String type;
}
