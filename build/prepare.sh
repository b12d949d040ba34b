#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that copy-dependencies put in
# target/aar-files, puts its classes.jar in target/aar-classes and target/classes, and makes R.java for the app and
# for every package whose R the code names, with Debian's aapt, into target/generated-sources/r.
set -euo pipefail
T=target
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes" "$T/generated-sources/r"
res_args=()
pkgs="com.quavizo.app.core:com.lihang:com.library:com.zpspace.sdk:trecyclerview.com.mvvm:com.mvvm:com.mobile.auth:com.lzf.easyfloat:com.xuexiang.xui"
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd "$T/aar-classes" && jar xf "$OLDPWD/$dir/classes.jar")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
rm -rf "$T/aar-classes/META-INF"
cp -r "$T/aar-classes/." "$T/classes/"
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$T/resources.ap_"
