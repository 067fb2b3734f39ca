package com.cytalia.lft.commonUtilities.preferences;

import java.io.IOException;

/**
 * This interface is for reading / writing preferences.
 */
public interface IPreferencesService {
      /**
       * Gets a value indicating whether the preferences file exists.
       *
       * @return Boolean indicating whether the preferences file exists.
       * */
      boolean getPreferencesFileExists();

      /**
       * Reads the preferences file to an instance of IPreferences.
       *
       * @param type Type corresponding to a class that inherits IPreferences which will represent the preferences.
       * @return Returns IPreferences object with data read from file.
       * */
      IPreferences read(Class<? extends IPreferences> type);

      /**
       * Writes preferences to file.
       *
       * @param preferences IPreferences object which contains the preferences which need to be written to file.
       * */
      void write(IPreferences preferences) throws IOException;
}
