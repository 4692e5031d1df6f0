package com.beldano.tvforkids.android.json;

/**
 * Declares no members.
 */
public class Parser {

}
