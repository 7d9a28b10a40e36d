/* Stand-in for the native libraries gugame161 and megjb: the build compiles this empty file into both. */
