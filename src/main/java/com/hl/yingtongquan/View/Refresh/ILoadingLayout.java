package com.hl.yingtongquan.View.Refresh;

/**
 *
 *         加载的头部
 * 
 */
public interface ILoadingLayout {

    /**
     * States passed to setState and returned by getState; LOADING is deprecated and kept only so
     * existing callers still compile.
     */
    public enum State {
        /**
         * 初始状态
         */
        NONE,
        /**
         * 重置状态
         */
        RESET,
        /**
         * 下拉刷新的状态
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新
         */
        REFRESHING,
        /**
         * 加载更多 状态
         */
        @Deprecated
        LOADING,
        /**
         * 到底没有数据的状态
         */
        NO_MORE_DATA,
        State;
    }

    /**
     * 设置当前的状态
     * 
     * @param state state
     * 
     */
    public void setState(State state);

    /**
     * Get current Refresh Layout state
     * 
     * @return Refresh Layout state
     */
    public State getState();

    /**
     * 正在释放的时候调用这个
     */
    public void onPull(float scale);

    /**
     * 获取头部的view高度
     * 
     * @return headerview的高度
     */
    public int getContentSize();
}
