/*
 * Keeps one list of activities in a lazily created singleton and, on exit, finishes each
 * registered activity that is not already finishing, then kills the current process. Only
 * activities passed to addActivity before exitApp are finished.
 */
package com.zf.weatherclock.weather.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import java.util.LinkedList;
import java.util.List;

/**
 * activity管理类<br>
 */
public class ExitManager extends Application{
	// 定义一个集合，存放所有的activity
    private List<Activity> activities = new LinkedList<Activity>();
    private static ExitManager instance;
    
    private ExitManager(){
    	
    }
    
    //单例
    public static ExitManager getInstance(){
    	if(instance == null){
    		instance = new ExitManager();
    	}
    	return instance;
    }
    
    //添加activity到集合
    public final void addActivity(Activity activity){
    	activities.add(activity);
    }
    
    //遍历所有Activity并finish，然后结束进程
    public final void exitApp(){
    	for(Activity activity:activities){
    		if(!activity.isFinishing()){
    			activity.finish();
    		}
        }
    	
    	// The activities are finished before the kill, which ends every remaining component of the
    	// process.
    	int pid = Process.myPid();

        if (pid != 0) {
            Process.killProcess(pid);
        }
    }
}
