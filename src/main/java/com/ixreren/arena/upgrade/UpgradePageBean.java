/*
 * Shared between UpgradeManager and the check sender: version name in, upgradeInfo out.
 */
package com.ixreren.arena.upgrade;

import com.ixreren.arena.data.model.UpgradeInfo;

public class UpgradePageBean
{
    public UpgradeInfo upgradeInfo;
    public String version;
}
