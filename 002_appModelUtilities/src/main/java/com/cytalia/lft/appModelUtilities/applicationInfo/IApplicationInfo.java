/*
 * Common contract for every application description: a numeric id, a technology name and a flag
 * for caching it.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

public interface IApplicationInfo {

    long getId();

    void setId(long id);

    String getTechnology();

    void setTechnology(String technology);

    boolean isShouldCache();

    void setShouldCache(boolean shouldCache);

}
