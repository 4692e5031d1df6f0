/*
 * Holds one TextView field, txtChannel, with package-private access.
 */
package com.beldano.tvforkids.demo;

import android.widget.TextView;

class ViewHolder {
    TextView txtChannel;
}
