/*
 * Declares one callback that takes a list position and two id strings.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

public interface AddFavoriteInterfaceAudience {
    void getObject(int position,String isAdd_InfId,String isRemove_InfId);

}
