/*
 * Holds the category tree of all courses as plain data: top-level categories, each carrying its
 * own list of second-level categories. Only getters and a few setters are offered; the values are
 * set from outside the class.
 */
package com.mivefen.student.course.model;

import java.util.List;

/**
 * 全部课程分类：一级分类，各带二级分类
 */
public class AllCourseCategoriesBean {
    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    /**
     * iconUrl and subCategories have getters but no setters in this class.
     */
    public static class CategoriesBean {
        private int categoryId;
        private String categoryName;
        private String iconUrl;//分类图标
        private List<SubCategoriesBean> subCategories;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public List<SubCategoriesBean> getSubCategories() {
            return subCategories;
        }

        /** A second-level category, the same bean as the course list's tabs. */
        public static class SubCategoriesBean extends CourseSubBean {
        }
    }
}
