/*
 * Describes one column with eight string fields and an ordered list of programs, and carries the
 * whole structure through a Parcel. writeToParcel writes the strings and then the typed list. The
 * Parcel constructor reads them back in the same order, filling the list that the field
 * initializer already created. Programs enter through addProgram or through a direct change to the
 * list that getProgramList returns.
 */
package com.dalsanex.dvt4.logic.portal.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

import java.util.ArrayList;

/**
 * 首页按栏目推荐: one column of the hot welcome list with its programs. clone() is shallow, so a
 * clone shares the program list.
 */
public class BeanWelcomeListByHot extends BaseBean {
    private String id;
    private String name;
    private String imageUrl;
    private String selectedImageUrl;
    private String sortinx;
    private String type;
    private String description;
    private String showType;
    /**
     * Created up front so addProgram never meets null and the Parcel constructor has a list to
     * fill. No setter replaces it.
     */
    private ArrayList<BeanWelcomeListByHotPrograms> programList = new ArrayList<BeanWelcomeListByHotPrograms>();

    public BeanWelcomeListByHot() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public BeanWelcomeListByHot(Parcel source) {
        // The eight strings are read in the same order writeToParcel writes them. The program list
        // is read last.
        id = source.readString();
        name = source.readString();
        imageUrl = source.readString();
        selectedImageUrl = source.readString();
        sortinx = source.readString();
        type = source.readString();
        description = source.readString();
        showType = source.readString();
        // Fills the existing list in place rather than returning a new one, which is why the field
        // initializer must run first. A written list of 3 programs leaves programList holding
        // those 3.
        source.readTypedList(programList, BeanWelcomeListByHotPrograms.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelectedImageUrl(String selectedImageUrl) {
        this.selectedImageUrl = selectedImageUrl;
    }

    /**
     * Kept as text, so callers that sort by it must parse it.
     */
    public String getSortinx() {
        return sortinx;
    }

    public void setSortinx(String sortinx) {
        this.sortinx = sortinx;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Returns the internal list itself. Changes a caller makes to it show up in this bean and in
     * what writeToParcel writes next.
     */
    public ArrayList<BeanWelcomeListByHotPrograms> getProgramList() {
        return programList;
    }

    /**
     * Appends without a duplicate check, so programs keep the order in which they were added.
     */
    public void addProgram(BeanWelcomeListByHotPrograms program) {
        programList.add(program);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string field round-trips as null. The field order must match the Parcel
        // constructor exactly.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(selectedImageUrl);
        dest.writeString(sortinx);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(showType);
        // Written last, after all eight strings, which is where the constructor reads it.
        dest.writeTypedList(programList);
    }

    public static final Parcelable.Creator<BeanWelcomeListByHot> CREATOR = new Parcelable.Creator<BeanWelcomeListByHot>() {
        @Override
        public BeanWelcomeListByHot[] newArray(int size) {
            return new BeanWelcomeListByHot[size];
        }

        @Override
        public BeanWelcomeListByHot createFromParcel(Parcel source) {
            return new BeanWelcomeListByHot(source);
        }
    };
}
