/*
 * Pairs an int repositoryKey with a category string, both public and set by the constructor.
 */
package com.braderia.logomaker.model;

public class CategoryInfo {
    public int repositoryKey;
    public String category;

    public CategoryInfo(int repositoryKey,String category){
        this.category = category;
        this.repositoryKey= repositoryKey;
    }

}
