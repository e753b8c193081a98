#!/usr/bin/env bash
# Links the resources and the npm packages' fonts and back icons into target/driver.apk, each id
# at its value in R.java. $1: Maven's local repository.
set -euo pipefail
cd "$(dirname "$0")" && mkdir -p target && cd target
rm -rf npm res && mkdir npm && cp -r ../src/main/res res

# aapt2 stable ids, com.obvenix.driver:TYPE/NAME = 0x7f......; a style's dots stand as _ in R.
awk '/static final class/ {t = $5} /static int/ {n = $4; if (t == "style") gsub("_", ".", n); sub(";", "", $6); print "com.obvenix.driver:" t "/" n " = " $6}' \
  ../src/main/java/com/obvenix/driver/R.java > stable-ids.txt

cd npm && npm pack -q @expo/vector-icons@14.1.0 @react-navigation/elements@1.3.31 >/dev/null
for t in *.tgz; do tar xzf "$t"; done
cd ..
for f in npm/package/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  n=$(basename "$f" .ttf | tr A-Z a-z)
  cp "$f" res/raw/node_modules_expo_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_$n.ttf
done
for n in back-icon back-icon-mask; do
  cp npm/package/src/assets/$n.png res/drawable/node_modules_reactnavigation_elements_src_assets_${n//-/}.png
done

aapt2 compile --dir res -o res.zip
aapt2 link --manifest ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  --stable-ids stable-ids.txt res.zip -o driver.apk

# Robolectric's androidx.test:monitor is an AAR: its classes.jar goes on the test class path.
jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
