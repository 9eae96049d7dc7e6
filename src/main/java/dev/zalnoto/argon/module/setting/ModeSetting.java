package dev.zalnoto.argon.module.setting;

import java.util.Arrays;
import java.util.List;

public final class ModeSetting<T extends Enum<T>> extends Setting<ModeSetting<T>> {
   private final List<T> possibleValues;
   private final int originalValue;
   private int index;

   public ModeSetting(CharSequence name, T defaultValue, Class<T> type) {
      super(name);
      T[] values = type.getEnumConstants();
      this.possibleValues = Arrays.asList(values);
      this.index = this.possibleValues.indexOf(defaultValue);
      this.originalValue = this.index;
   }

   // Method to get the current value
   public T getValue() {
      return this.getMode();
   }

   // Method to set a new value
   public void setValue(T value) {
      this.setMode(value);
   }

   public T getMode() {
      if (index < 0 || index >= possibleValues.size()) {
         index = 0;
      }
      return possibleValues.get(index);
   }

   public void setMode(T mode) {
      int newIndex = possibleValues.indexOf(mode);
      if (newIndex != -1) {
         this.index = newIndex;
      }
   }

   public void setModeIndex(int mode) {
      if (mode >= 0 && mode < possibleValues.size()) {
         this.index = mode;
      } else {
         this.index = 0;
      }
   }

   public int getModeIndex() {
      if (index < 0 || index >= possibleValues.size()) {
         index = 0;
      }
      return index;
   }

   public int getOriginalValue() {
      return this.originalValue;
   }

   public T nextMode() {
      if (index < possibleValues.size() - 1) {
         index++;
      } else {
         index = 0;
      }
      return possibleValues.get(index);
   }

   public T prevMode() {
      if (index > 0) {
         index--;
      } else {
         index = possibleValues.size() - 1;
      }
      return possibleValues.get(index);
   }

   public boolean isMode(T mode) {
      if (index < 0 || index >= possibleValues.size()) {
         index = 0;
      }
      return index == possibleValues.indexOf(mode);
   }

   public List<T> getPossibleValues() {
      return this.possibleValues;
   }

   public void next() {
      nextMode();
   }

   public void previous() {
      prevMode();
   }

   public Object[] getModes() {
      return this.possibleValues.toArray();
   }
}
