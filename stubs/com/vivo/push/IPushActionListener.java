// Stand-in for vivo's push action listener.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
