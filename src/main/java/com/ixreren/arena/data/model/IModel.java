/*
 * Lets a model tell whether another model shares its group.
 */
package com.ixreren.arena.data.model;

public interface IModel<T> {
  boolean isSameGroup(T compared); // 当item是不同的布局时,IModel需要判断给定的model是否是和自己在同一个分组里
}
