package com.beldano.tvforkids.android.extras.youtube;

/**
 * Declares no members.
 */
public class ChannelUtils {

}
