/*
 * Carries four int counters and moves them between JSON and Android Parcels. fromJson parses a
 * string through ApiHub.gson2 and returns null for null, empty or unparseable input, so callers
 * must check the result. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.aldevel.news.data.award;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldevel.news.api.ApiHub;

public class AwardInfoBean implements Parcelable{

    public int times;
    public int per_value;
    public int per_secs;
    public int left_times;

    public AwardInfoBean() {
    }

    /**
     * Trims surrounding whitespace before parsing; any exception is swallowed and falls through to
     * the final null.
     */
    public static AwardInfoBean fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return ApiHub.gson2.fromJson(json.trim(), AwardInfoBean.class);
            } catch (Exception e) {
                // 解析失败时返回 null
            }
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order times, per_value, per_secs, left_times must match the reads in the
        // Parcel constructor, or values land in the wrong fields.
        dest.writeInt(this.times);
        dest.writeInt(this.per_value);
        dest.writeInt(this.per_secs);
        dest.writeInt(this.left_times);
    }

    protected AwardInfoBean(Parcel in) {
        this.times = in.readInt();
        this.per_value = in.readInt();
        this.per_secs = in.readInt();
        this.left_times = in.readInt();
    }

    /**
     * Lets the Parcelable framework rebuild single instances and arrays of this type.
     */
    public static final Creator<AwardInfoBean> CREATOR = new Creator<AwardInfoBean>() {
        @Override
        public AwardInfoBean createFromParcel(Parcel source) {
            return new AwardInfoBean(source);
        }

        @Override
        public AwardInfoBean[] newArray(int size) {
            return new AwardInfoBean[size];
        }
    };
}
