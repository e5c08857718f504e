package com.alrerio.guideforthdtvsport.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A web series category, or a series inside one: Gson fills it from webseries.json. A category
 * holds its series in arraySubCat, a series holds its episodes in arrayWeb.
 */
public class CategoryModel implements Serializable {
    private String id;
    private String title;
    private String image;
    private boolean selectTab;
    private ArrayList<CategoryModel> arraySubCat = new ArrayList<>();
    private ArrayList<Videoitem> arrayWeb = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelectTab() {
        return selectTab;
    }

    public void setSelectTab(boolean selectTab) {
        this.selectTab = selectTab;
    }

    public ArrayList<CategoryModel> getArraySubCat() {
        return arraySubCat;
    }

    public ArrayList<Videoitem> getArrayWeb() {
        return arrayWeb;
    }
}
