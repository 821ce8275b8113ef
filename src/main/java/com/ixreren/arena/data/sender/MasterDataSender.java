/*
 * Declares no request methods; getInstance returns one lazily created instance, built with
 * double-checked locking over a volatile field so only one is made.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.framework.api.BaseSender;

public class MasterDataSender extends BaseSender {

    private static volatile MasterDataSender instance;

    private MasterDataSender() {

    }

    public static MasterDataSender getInstance(){
        if(instance == null){
            synchronized(MasterDataSender.class){
                if(instance == null){
                    instance = new MasterDataSender();
                }
            }
        }

        return instance;
    }

}
