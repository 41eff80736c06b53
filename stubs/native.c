/* Stand-in for the two native libraries that ReflectionActivity loads; no Java code calls into them. */
int waterreflection_native_stand_in;
