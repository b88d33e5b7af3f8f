/*
 * Argument-free action that TrackingIns runs at once or queues for later.
 */
package org.cocos2dx.javascript;

public interface CallBack {
    public void run();
}
