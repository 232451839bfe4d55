// Stand-in for Android_CN_OAID's IGetter (not served): hears the OAID lookup's outcome.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
