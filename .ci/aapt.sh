#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs, makes R with aapt and puts the AARs'
# classes on the class path.
set -eu
t=target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes
res=() pkgs=com.google.android.gms
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case $(basename "$d") in com.android.support.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$pkgs"
find $t/generated-sources/r -name Manifest.java -delete
for d in $(ls -d $t/aar/*/ | grep -v androidx.core.core-) $t/aar/androidx.core.core-*/; do
  [ -f "$d/classes.jar" ] || continue
  case $(basename "$d") in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  unzip -qo "$d/classes.jar" -d $out
done
