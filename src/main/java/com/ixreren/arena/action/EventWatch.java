/*
 * Measures an interval with SystemClock.elapsedRealtime. start() records the start time and sets
 * paused, which here means timing is running. setWatching(true) computes the time elapsed since
 * start and clears paused, getDuration then returns that value, and setWatching(false) or reset
 * clears everything.
 */
package com.ixreren.arena.action;

import android.os.SystemClock;

/**
 * 时间计数器, 可暂停/开始, 终止并重置
 */
public class EventWatch {
    long startTime = 0;
    long elapsed = 0;
    boolean watching = false;
    boolean paused = false;
    
    /** 运行或终止计时, 终止计时时重置时间 */
    public void setWatching(boolean run){
        if (!run){
            reset();
        }else {
            paused = false;
            if (startTime > 0){
                watching = run;
                if (startTime > 0){
                    // For example, start() at 1,000 ms followed by setWatching(true) at 3,500 ms
                    // gives an elapsed value of 2,500.
                    elapsed = SystemClock.elapsedRealtime() - startTime;
                }
            }
        }
    }

    public boolean isWatching(){
        return watching;
    }

    /** 获取持续时间 */
    public long getDuration() {
        // If called while paused is still true, that is, before setWatching(true), this resets the
        // watch and returns 0.
        if (paused){
            setWatching(false);
        }
        return elapsed;
    }

    public void start(){
        // 开始或恢复
        reset();
        paused = true;
        startTime = SystemClock.elapsedRealtime();
    }

    public void reset(){
        paused = false;
        watching = false;
        startTime = 0;
        elapsed = 0;
    }

    public boolean isPaused(){
        return paused;
    }
}
