#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, merges the
# libraries' manifests into the app's, makes R and the resource APK with aapt, writes Robolectric's test_config.properties and copies the build set
# (src/main/java less the files listed in build/excluded.txt) into target/build-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AARS=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/build-src

# 1. AARs (copied to target/aars by Maven) unpacked, one folder each
for a in "$AARS"/*.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
# AAR classes: test-only AARs (androidx.test) to test-classes, the rest to classes
for d in "$AARS"/*/; do
  name=$(basename "$d")
  dest=$T/classes
  case "$name" in androidx.test*) dest=$T/test-classes;; esac
  stamp="$dest/.unpacked-$name"
  [ -f "$stamp" ] && continue
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  touch "$stamp"
done

# 2. the merged manifest, as Android's build makes it: the app's, with each library's
# uses-permission and <application> children (services, activities, providers) added where the app
# has none of that name, and ${applicationId} replaced by the app's package
MANIFEST=$T/AndroidManifest.xml
LIBS=()
for d in "$AARS"/*/; do
  case "$(basename "$d")" in androidx.test*) continue;; esac
  [ -f "$d/AndroidManifest.xml" ] && LIBS+=("$d/AndroidManifest.xml")
done
perl -0777 -e '
  local $/; open my $fh, "<", shift @ARGV or die; my $m = <$fh>;
  my ($app) = $m =~ /package="([^"]*)"/;
  my %have = map { $_ => 1 } $m =~ /android:name="([^"]*)"/g;
  my ($perms, $parts) = ("", "");
  for my $f (@ARGV) {
    open my $lh, "<", $f or die; my $l = <$lh>;
    $l =~ s/<!--.*?-->//gs; $l =~ s/\$\{applicationId\}/$app/g;
    for my $p ($l =~ /(<uses-permission\b[^>]*?\/>)/gs) {
      my ($n) = $p =~ /android:name="([^"]*)"/;
      $perms .= "    $p\n" unless $have{$n}++;
    }
    my ($inner) = $l =~ /<application\b(?:[^>]*[^\/])?>(.*?)<\/application>/s or next;
    while ($inner =~ /(<(activity|service|receiver|provider|meta-data)\b[^>]*?(?:\/>|>.*?<\/\2>))/gs) {
      my $c = $1; my ($n) = $c =~ /android:name="([^"]*)"/;
      $parts .= "        $c\n" unless $have{$n}++;
    }
  }
  $m =~ s/(\n)(\s*<application\b)/$1$perms$2/ if $perms;
  $m =~ s/\n(\s*<\/application>)/\n$parts$1/ if $parts;
  print $m;
' src/main/AndroidManifest.xml "${LIBS[@]}" > $MANIFEST

# 3. R and the resource APK
RES_ARGS=(); PKGS=()
for d in "$AARS"/*/; do
  case "$(basename "$d")" in androidx.test*) continue;; esac
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# the merged assets: the app's, with the host's (stubs/host/assets)
mkdir -p src/main/assets
rm -rf $T/assets; mkdir -p $T/assets
cp -r src/main/assets/. stubs/host/assets/. $T/assets/
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $MANIFEST -S src/main/res "${RES_ARGS[@]}" -A $T/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$MANIFEST
android_merged_assets=$PWD/$T/assets
android_custom_package=com.mivefen.student
PROPS

# 4. the build set: every file of src/main/java but those listed in build/excluded.txt
rm -rf $T/build-src; mkdir -p $T/build-src
cp -r src/main/java/. $T/build-src/
sed 's/#.*//' build/excluded.txt | while read -r p; do
  if [ -n "$p" ]; then rm -f "$T/build-src/$p"; fi
done
