package com.ixreren.arena.ui.challenge_activity.record;

import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.base.IxrerenPageBean;

/**
 * Request bean for loading one record: the caller sets recordId, and template and record hold the
 * loaded detail.
 */
public class RecordPageBean extends IxrerenPageBean {
    public int recordId;
    public CardTemplate template;
    public CardRecord record;
}
