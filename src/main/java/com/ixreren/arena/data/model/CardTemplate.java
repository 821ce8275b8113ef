/*
 * Describes a card template: first- and second-level type codes, title, picture, goal and unit,
 * join count, joined users' pictures, and added and exit flags. Static and instance helpers turn
 * the custom second-level codes into display labels and drawable icons. convert builds a template
 * from a CardRecord, and Card.covertModel fills one from a Card. Parcelable support keeps a fixed
 * field order.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

import com.ixreren.arena.basketball.R;

import java.util.ArrayList;

public class CardTemplate implements Parcelable{

  /**
   * First-level type codes, compared with firstType; only TYPE_CUSTOM enables the instance labels
   * and icons below.
   */
  public static final int TYPE_ACHIEVEMENT = 10; // 成就卡类型
  public static final int TYPE_TARGET      = 20; // 目标卡类型
  public static final int TYPE_MILESTONE   = 30; // 里程碑卡类型
  public static final int TYPE_OFFICAL_GAME = 40; // 官方比赛卡
  public static final int TYPE_CUSTOM      = 50; // 自定义卡类型
  public static final int TYPE_CHALLENGE   = 60; // 挑战卡类型

  // 自定义卡片二级分类
  public static final int TYPE_GAME = 1001; // 比赛打卡类型
  public static final int TYPE_SIMPLE = 1002; // 快速打卡类型
  public static final int TYPE_PHOTO = 1003; // 图片打卡类型
  public static final int TYPE_COUNT = 1004; // 计数打卡类型
  /**
   * Not handled by any switch here, so it yields an empty label and an icon value of 0.
   */
  public static final int TYPE_GAME_DATA = 4001;

  /**
   * Maps a second-level code to its label without checking the first-level type. Unknown codes
   * such as TYPE_GAME_DATA return an empty string.
   */
  public static String getReadableTypeName(int secondType) {
    String msg = "";
    switch (secondType) {
      case TYPE_GAME:
        msg = "比赛打卡";
        break;
      case TYPE_SIMPLE:
        msg = "快速打卡";
        break;
      case TYPE_PHOTO:
        msg = "图片打卡";
        break;
      case TYPE_COUNT:
        msg = "计数打卡";
        break;
    }

    return msg;
  }

  public int templateId;
  public int firstType;
  public int secondType;
  public String title;
  public int maxCount;
  public String picUrl;
  public String description;
  public int goal;
  public String goalUnit; // 目标单位，例如，个，千米 等
  public int isAdded;
  /**
   * Defaults to -1 for templates built with the no-arg constructor or convert. The Parcel
   * constructor overwrites it with the value that was written.
   */
  public int allowExit = -1;
  public long cardId;
  public int joinNumber;
  public ArrayList<String> userPicUrlList;
  public String extraInfo;

  public CardTemplate() {

  }

  protected CardTemplate(Parcel in) {
    templateId = in.readInt();
    firstType = in.readInt();
    secondType = in.readInt();
    title = in.readString();
    maxCount = in.readInt();
    picUrl = in.readString();
    description = in.readString();
    goal = in.readInt();
    goalUnit = in.readString();
    isAdded = in.readInt();
    allowExit = in.readInt();
    cardId = in.readLong();
    joinNumber = in.readInt();
    userPicUrlList = in.createStringArrayList();
    extraInfo = in.readString();
  }

  /**
   * Only the type codes, title, goal and picture come from the record, taken from addGoal,
   * templateTitle and templatePicUrl. templateId, cardId and isAdded stay 0, and allowExit stays
   * -1.
   */
  public static CardTemplate convert(CardRecord cardRecord){
    CardTemplate cardTemplate = new CardTemplate();
    cardTemplate.firstType = cardRecord.firstType;
    cardTemplate.secondType = cardRecord.secondType;
    cardTemplate.title = cardRecord.templateTitle;
    cardTemplate.goal = cardRecord.addGoal;
    cardTemplate.picUrl = cardRecord.templatePicUrl;
    return cardTemplate;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Empty unless firstType is TYPE_CUSTOM (50). For example, firstType 50 with secondType 1003
   * gives the photo label, while firstType 20 gives an empty string whatever the second code.
   */
  public String getReadableType() {
    String msg = "";

    if (TYPE_CUSTOM == firstType) {
      switch (secondType) {
        case TYPE_GAME:
          msg = "比赛打卡";
          break;
        case TYPE_SIMPLE:
          msg = "快速打卡";
          break;
        case TYPE_PHOTO:
          msg = "图片打卡";
          break;
        case TYPE_COUNT:
          msg = "计数打卡";
          break;
      }
    }

    return msg;
  }

  /**
   * A type of 0 picks the grey or light drawable, and any other value picks the white one. A
   * non-custom firstType or an unknown secondType returns 0, which is not a valid resource id.
   */
  public int getReadableTypeIcon(@IntRange(from = 0,to = 1) int type) {
    int res = 0;
    if (TYPE_CUSTOM == firstType) {
      switch (secondType) {
        case TYPE_GAME:
          res = type == 0 ? R.drawable.ico_card_small_game_grey : R.drawable.ico_card_small_game_white;
          break;
        case TYPE_SIMPLE:
          res = type == 0 ? R.drawable.ico_card_small_simple_light : R.drawable.ico_card_small_simple_white;
          break;
        case TYPE_PHOTO:
          res = type == 0 ? R.drawable.ico_card_small_photo_light : R.drawable.ico_card_small_photo_white;
          break;
        case TYPE_COUNT:
          res = type == 0 ? R.drawable.ico_card_small_count_light : R.drawable.ico_card_small_count_white;
          break;
      }
    }
    return res;
  }

  public boolean isAdded() {
    return isAdded == 1;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(templateId);
    dest.writeInt(firstType);
    dest.writeInt(secondType);
    dest.writeString(title);
    dest.writeInt(maxCount);
    dest.writeString(picUrl);
    dest.writeString(description);
    dest.writeInt(goal);
    dest.writeString(goalUnit);
    dest.writeInt(isAdded);
    dest.writeInt(allowExit);
    dest.writeLong(cardId);
    dest.writeInt(joinNumber);
    dest.writeStringList(userPicUrlList);
    dest.writeString(extraInfo);
  }

  public static final Creator<CardTemplate> CREATOR = new Creator<CardTemplate>() {
    @Override
    public CardTemplate createFromParcel(Parcel in) {
      return new CardTemplate(in);
    }

    @Override
    public CardTemplate[] newArray(int size) {
      return new CardTemplate[size];
    }
  };
}
