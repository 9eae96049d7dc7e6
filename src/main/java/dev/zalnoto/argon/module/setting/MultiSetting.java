package dev.zalnoto.argon.module.setting;

import dev.zalnoto.argon.utils.EncryptedString;

import java.util.HashMap;
import java.util.Map;

public class MultiSetting extends Setting {
   private final Map<String, Boolean> options = new HashMap<>();

   public MultiSetting(final EncryptedString name, final EncryptedString description, final String... options) {
      super(name);

      for (String option : options) {
         this.options.put(option, false);
      }
   }

   public boolean getSpecificValue(String option) {
      return this.options.getOrDefault(option, false);
   }

   public void setSpecificValue(String option, boolean value) {
      this.options.put(option, value);
   }

   public Map<String, Boolean> getOptions() {
      return options;
   }
}
