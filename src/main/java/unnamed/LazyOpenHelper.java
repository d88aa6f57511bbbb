/*
 * Wraps a SqliteHelper that is built lazily through a DeferredFactory, so no helper exists until
 * getWritableDatabase first runs. close and setWriteAheadLoggingEnabled act on the helper only if
 * it already exists, while the write-ahead flag is always recorded in the field.
 */
package unnamed;

import android.content.Context;

public final class LazyOpenHelper implements DatabaseConfig {

   public boolean writeAheadLogging;
   public final Context context;
   public final String databaseName;
   public final DatabaseCallback config;
   public final LazyValue delegate;
    public final boolean inMemory;
    public final boolean debug;



   public LazyOpenHelper(Context context, String databaseName, DatabaseCallback config, boolean inMemory, boolean debug) {
      // getClass throws NullPointerException when context or config is null; databaseName is not
      // checked and may be null.
      context.getClass();
      config.getClass();
      this.context = context;
      this.databaseName = databaseName;
      this.config = config;
      this.inMemory = inMemory;
      this.debug = debug;
      DeferredFactory factory = new DeferredFactory(13, this);
      this.delegate = new LazyValue(factory);
   }


   @Override
   public final SqlDatabase getWritableDatabase() {
      // The first call builds the helper; later calls reuse it.
      return ((SqliteHelper)this.delegate.getValue()).getDatabase(true);
   }

   @Override
   public final void close() {
      // Only touch the helper if it has already been created.
      if(this.delegate.value != LazyValue.UNINITIALIZED) {
         ((SqliteHelper)this.delegate.getValue()).close();
      }

   }

   @Override
   public final String getDatabaseName() {
      return this.databaseName;
   }

   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      // Checking for UNINITIALIZED first keeps this call from creating the helper just to set a
      // flag.
      if(this.delegate.value != LazyValue.UNINITIALIZED) {
         ((SqliteHelper)this.delegate.getValue()).setWriteAheadLoggingEnabled(enabled);
      }

      this.writeAheadLogging = enabled;
   }
}
