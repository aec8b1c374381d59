#!/bin/sh
# Copies src/main/java less the files in build-excludes.txt to target/src-main, unzips the AARs'
# classes into target/classes and builds R and the resource apk with Debian's aapt.
set -e
T=target
rm -rf $T/src-main; mkdir -p $T/src-main $T/classes $T/aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
grep -v '^\s*\(#\|$\)' build-excludes.txt | sed 's#^#./#' > $T/excludes.txt
(cd src/main/java && tar cf - --anchored --exclude-from=../../../$T/excludes.txt .) | (cd $T/src-main && tar xf -)
res=""; pkgs=""
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "../$(basename $a)")
  [ -f "$d/classes.jar" ] && (cd $T/aar-classes && unzip -qo "../../$d/classes.jar")
  if [ -d "$d/res" ]; then
    # Debian's aapt reads <id name=".."/> only in its older <item type="id" .../> form.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
find $T/aar-classes/META-INF -type f ! -name "*.kotlin_module" -delete 2>/dev/null || true; (cd $T/aar-classes && jar cf ../aars.jar . && cp -r . ../classes/)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "com.gaoji.lyf:com.privatia.framework:com.privatia.common:androidx.databinding.library.baseAdapters${pkgs}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.rallenix.collectionpay
P
